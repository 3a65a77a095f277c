-- Source of the asset areaData.db (build-res.sh makes it with sqlite3): the area table that
-- AreaDatabase creates and queries. type 0 is a province, 1 a city, 2 a county; superID is the aID
-- of the area above.
create table area(id integer primary key not null, allPY text not null, firstLetter varchar(2) not null,
  superID integer not null, type integer not null, aID integer not null, name text not null);
insert into area values (1, 'beijing', 'B', 0, 0, 2, '北京');
insert into area values (2, 'shandong', 'S', 0, 0, 10, '山东');
insert into area values (3, 'beijingshi', 'B', 2, 1, 201, '北京市');
insert into area values (4, 'jinanshi', 'J', 10, 1, 1601, '济南市');
insert into area values (5, 'qingdaoshi', 'Q', 10, 1, 1602, '青岛市');
insert into area values (6, 'haidianqu', 'H', 201, 2, 20101, '海淀区');
insert into area values (7, 'chaoyangqu', 'C', 201, 2, 20102, '朝阳区');
insert into area values (8, 'lixiaqu', 'L', 1601, 2, 160101, '历下区');
insert into area values (9, 'shinanqu', 'S', 1602, 2, 160201, '市南区');
