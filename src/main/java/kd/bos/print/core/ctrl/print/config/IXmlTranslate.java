package kd.bos.print.core.ctrl.print.config;

/**
 * 配置 Model 的 xml 序列化器
 */
public interface IXmlTranslate {
	String getName();
}
