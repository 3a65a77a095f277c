-- The mathematics question bank the service hands out (build-res.sh makes target/server/ShuXue.xy, a
-- SQLite database, from it): its table under the subject's name, with the columns the app's
-- question-bank reader (QuestionDatabase) takes. A question's body and parse are record numbers in
-- the bank's question file, which the service makes from ShuXue.records.
CREATE TABLE ShuXue (BankID integer, QuesID text, Title text, QuesType integer, QuesTypeName text,
  QuesDiffGrade text, AddTime text, QuesRight text, QuesBody text, QuesAnswer text, KnowledgePoint text,
  KnowledgePointID01 integer, KnowledgePointID02 integer, KnowledgePointID03 integer,
  KnowledgePointID01Name text, KnowledgePointID02Name text, KnowledgePointID03Name text, IsRight text,
  IsGood text, OperateType integer, LearnGradeId integer);
INSERT INTO ShuXue VALUES
  (11, '2190049', '古典概型', 2, '单选题', '中等', '2016/05/01', 'C', '1', '2', '古典概型', 1522, 1533, 1534, '统计与概率', '概率', '古典概型', 'N', 'N', 0, 6),
  (11, '2193360', '直线与圆的位置关系', 8, '解答题', '较难', '2016/05/02', 'Y', '3', '4', '直线与圆的位置关系', 1494, 1501, 1503, '解析几何', '圆', '直线与圆的位置关系', 'N', 'N', 0, 6);
-- The app takes a bank as stored only when it holds more than 200 questions of the grade: the
-- probability question again, under ids 2190101 to 2190299, makes 201.
WITH RECURSIVE n(i) AS (SELECT 101 UNION ALL SELECT i + 1 FROM n WHERE i < 299)
INSERT INTO ShuXue SELECT 11, CAST(2190000 + i AS TEXT), '古典概型', 2, '单选题', '中等', '2016/05/01', 'C', '1', '2',
  '古典概型', 1522, 1533, 1534, '统计与概率', '概率', '古典概型', 'N', 'N', 0, 6 FROM n;
