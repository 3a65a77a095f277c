-- Source of the asset video_repair_grade.db (build-res.sh makes it with sqlite3): the grade of each
-- video whose grade the main screen repairs once (RepairVideoGradeDatabaseHelper, RepairDataThread).
create table VideoRepairGrade(id integer primary key not null, gradeID integer not null);
