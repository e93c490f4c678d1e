-- 打印模板管理（bas_manageprinttpl）
create table if not exists t_bas_printtplinfo (
	fid bigint not null primary key,
	fprinttplid varchar(64),
	fbillformid varchar(64),
	fenable char(1) default '1',
	fisdefault boolean default false,
	ftype char(1) default 'A'
);
