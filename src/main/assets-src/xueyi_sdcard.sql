-- Source of the asset xueyi_sdcard.db (build-res.sh makes it with sqlite3). Schema from the SQL that
-- XueYiAssetsDbHelper runs on its copy, xueyi_assets.db; user_version stays 0, so the helper's onCreate
-- adds VideoData. QuesGood and QuesAnswerWrong take insertQuestion's columns; QuesAnswerWrong also holds
-- IsDelete, which the wrong-question saves and marks write and the book's queries read; the subject
-- tables also hold IsRight, which the question-bank download and the practice write.
CREATE TABLE PaperTest (RecNo integer primary key autoincrement, PaperID integer, BankID integer,
  PaperTitle text, PaperType integer, PaperYear text, Province text, SchoolId text, IsComplete integer default 0,
  IsDownLoad integer default 0, IsGood text, isNew integer default 0, Times integer default 0, Accuracy text,
  HistoryRecord text default '', VersionCode integer default 0, LearnGradeId integer default 6, EndTime text);
CREATE TABLE PaperScore (RecNo integer primary key autoincrement, BankID integer, PaperID integer,
  PaperName text, PaperType integer, Score text, Time text, AnswerTime text, RecordHandAnswer text,
  RecordIsRight text, KnowledgeIDs text, KnowledgeNames text, LearnGradeId integer default 6);
CREATE TABLE QuesGood (BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE QuesAnswerWrong (BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6, IsDelete text default 'false');
CREATE TABLE YuWen (IsRight text, BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE ShuXue (IsRight text, BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE YingYu (IsRight text, BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE WuLi (IsRight text, BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE HuaXue (IsRight text, BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE ShengWu (IsRight text, BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE ZhengZhi (IsRight text, BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE LiShi (IsRight text, BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE DiLi (IsRight text, BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
-- Papers that come with the app (the ids the start's repairs name): real exams (type 1), mock exams of
-- famous schools (type 2, SchoolId in database.db's FamousSchool) and a special topic (type 0), all
-- mathematics (BankID 11); IsComplete 0 until a paper is handed in.
INSERT INTO PaperTest (PaperID, BankID, PaperTitle, PaperType, PaperYear, Province, SchoolId, LearnGradeId) VALUES
  (46958, 11, '2016年山东省高考数学试题（理科）', 1, '2016', '10', '0', 6),
  (46520, 11, '2015年北京市高考数学试题（理科）', 1, '2015', '2', '0', 6),
  (92236, 11, '2017届山东省实验中学高三第一次模拟考试数学试题', 2, '2017', '10', '73397', 5),
  (90514, 11, '2017届北京四中高三模拟考试数学试题', 2, '2017', '2', '73398', 5),
  (46928, 11, '函数与导数专题训练', 0, '2016', '10', '0', 5);
