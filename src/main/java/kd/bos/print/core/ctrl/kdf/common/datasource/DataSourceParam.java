package kd.bos.print.core.ctrl.kdf.common.datasource;

/**
 * 数据源参数<br>
 * 不同的产品可以继承本参数类，来指定特殊的相关参数
 * 
 */

public class DataSourceParam
{
}
