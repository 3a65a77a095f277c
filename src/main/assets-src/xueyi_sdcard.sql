-- Source of the asset xueyi_sdcard.db (build-res.sh makes it with sqlite3). Schema from the SQL that
-- XueYiAssetsDbHelper runs on its copy, xueyi_assets.db; user_version stays 0, so the helper's onCreate
-- adds VideoData. Question tables take insertQuestion's positional row: the columns in its order.
CREATE TABLE PaperTest (RecNo integer primary key autoincrement, PaperID integer, BankID integer,
  PaperTitle text, PaperType integer, PaperYear text, Province text, SchoolId text, IsComplete integer default 0,
  IsDownLoad integer default 0, IsGood text, isNew integer default 0, Times integer default 0, Accuracy text,
  HistoryRecord text, VersionCode integer default 0, LearnGradeId integer default 6);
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
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE YuWen (BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE ShuXue (BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE YingYu (BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE WuLi (BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE HuaXue (BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE ShengWu (BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE ZhengZhi (BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE LiShi (BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
CREATE TABLE DiLi (BankID integer, PaperID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text,
  QuesSource integer, IsGood text, LearnGradeId integer default 6);
