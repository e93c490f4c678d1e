-- 脚本打印的打印任务：表单、单据、模板、打印机
create table if not exists t_bas_printjob (
	fid bigint not null primary key,
	fformid varchar(64),
	fbillid varchar(64),
	ftplid varchar(64),
	fprinter varchar(200)
);
