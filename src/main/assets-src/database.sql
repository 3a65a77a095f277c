-- Source of the asset database.db (build-res.sh makes it with sqlite3), which MainDatabaseHelper and
-- QuesCategoryDbHelper read: the famous schools whose mock papers the mock list groups, the question
-- banks and the knowledge-point tree (ParentID 0 at the top).
CREATE TABLE FamousSchool (SchoolID integer primary key, ProvinceId integer, SchoolName text, SchoolShortName text,
  OrderID integer);
INSERT INTO FamousSchool VALUES (73397, 10, '山东省实验中学', '山东实验', 1), (73398, 2, '北京市第四中学', '北京四中', 2);
CREATE TABLE QuesBanks (ID integer primary key, QuesBank text, Subject integer, Eductional integer,
  includePaperType text, includeQuesAblityLevel text, IncludeQuesCategoryTree text, IsClose integer, OrderIndex integer);
CREATE TABLE QuesCategoryTree (ID integer primary key, Category text, ParentID integer, videoID text, videoInfo text,
  OrderIndex integer, RecordIndex text default null);
INSERT INTO QuesCategoryTree (ID, Category, ParentID, videoID, videoInfo, OrderIndex) VALUES
  (1456, '函数', 0, '2001', '函数的概念、图象与性质', 1), (1460, '函数的图象', 1456, '2001', '函数的图象', 2),
  (1494, '解析几何', 0, '2002', '直线与圆的方程', 3), (1501, '圆', 1494, 'null', '', 4),
  (1503, '直线与圆的位置关系', 1501, '2002', '直线与圆的位置关系', 5), (1522, '统计与概率', 0, 'null', '', 6),
  (1533, '概率', 1522, 'null', '', 7), (1534, '古典概型', 1533, 'null', '', 8);
-- The mathematics bank (its id in OrderIndex), whose knowledge-point tree starts under ParentID 0.
INSERT INTO QuesBanks VALUES (1, '数学', 2, 3, '1$2$3', '1$2$3', '0', 0, 11);
