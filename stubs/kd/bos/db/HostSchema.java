// Stand-in for the Cosmic platform's own tables (the part of its schema these plugins reach), created by DB on first use.
package kd.bos.db;

class HostSchema {
	static final String SQL = """
			create table if not exists t_bos_devportal_bizcloud(fid varchar(64) primary key, fname varchar(200));
			create table if not exists t_bos_devportal_bizapp(fid varchar(64) primary key, fnumber varchar(100), fname varchar(200),
				fbizcloud varchar(64), fversion varchar(20));
			create table if not exists t_bos_devportal_bizunit(fid varchar(64) primary key, fbizapp varchar(64));
			create table if not exists t_bos_devportal_unitrelform(fid bigint auto_increment primary key, fform varchar(64),
				fbizapp varchar(64), fbizunit varchar(64));
			create table if not exists t_bos_entityobject(fid varchar(64) primary key, fnumber varchar(100), fbizappid varchar(64));
			create table if not exists t_meta_formdesign(fid varchar(64) primary key, fnumber varchar(100), fname varchar(200),
				fmodeltype varchar(50), fisv varchar(50), fdevtype varchar(10), fmasterid varchar(64), fbizappid varchar(64),
				fbizunitid varchar(64), fdata clob);
			create table if not exists t_meta_formdesign_l(fid varchar(64), flocaleid varchar(10), fname varchar(200));
			create table if not exists t_meta_entitydesign(fid varchar(64) primary key, fnumber varchar(100), fname varchar(200),
				fmodeltype varchar(50), fisv varchar(50), fdevtype varchar(10), fmasterid varchar(64), fbizappid varchar(64),
				fbizunitid varchar(64), fdata clob);
			create table if not exists t_perm_userperm(fuserid bigint, fentity varchar(64), fpermitemid varchar(64));
			create table if not exists t_bos_isv(fid varchar(64), fname varchar(200));
			create table if not exists t_bos_applog(fid bigint auto_increment primary key, fuserid bigint, forgid bigint,
				fclientip varchar(64), foptime timestamp, fbizappid varchar(64), fbizobjid varchar(64), fclienttype varchar(20),
				fopname varchar(100), fopdescription varchar(2000));
			create table if not exists t_bas_usersetting(fuserid bigint, fkey varchar(200), fvalue clob);
			create table if not exists t_bos_billparameter(fid bigint auto_increment primary key, fformid varchar(64),
				fprintcondition varchar(200), fprintconditionvalue varchar(2000));
			create table if not exists t_bos_printscheme(fid bigint auto_increment primary key, fformid varchar(64),
				ftplid varchar(64), fpriority int);
			create table if not exists t_bos_billtype(fid bigint primary key, fnumber varchar(100), fname varchar(200));
			""";
}
