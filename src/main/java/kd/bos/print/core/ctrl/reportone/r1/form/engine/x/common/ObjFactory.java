/*
 * Maps type names to class names read from Node elements of an XML config, then creates objects of
 * a named type by reflection. A load or parseTypes call must come first. On first use, newObject
 * resolves a class name and stores the Class back in the same map, so later calls skip the lookup.
 */
package kd.bos.print.core.ctrl.reportone.r1.form.engine.x.common;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import kd.bos.print.core.ctrl.exception.ConfigException;
import kd.bos.print.core.ctrl.exception.NewObjectException;
import kd.bos.print.core.ctrl.exception.UnsupportedException;
import kd.bos.print.core.ctrl.reportone.r1.form.engine.x.util.XmlUtil;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 对象工厂 = 类型+对象
 * 结合类型配置文件, 制定类型名 <=> 对象类, 依此由类型名实例化对象
 *
 */
public class ObjFactory {

    private final static String T_NODE = "Node";
    private final static String A_TYPE = "type";
    private final static String A_CLASS = "class";

    /**
     * Holds String class names until first use and Class objects after; it is null until types are
     * loaded.
     */
    private Map type2class;


    /**
     * 加载类型配置
     *
     * @param filePath 文件路径
     */
    public void loadTypesConfig(String filePath) {
        try {
            Element xmlNodes = XmlUtil.readXmlFile(filePath);
            parseTypes(xmlNodes);
        } catch (Exception ex) {
            ConfigException.makeException("Types defined error", ex);
        }
    }

    /**
     * 加载类型配置
     *
     * @param in 流
     */
    public void loadTypesConfig(InputStream in) {
        if (in == null) {
            // A null stream is rejected before the try, so it is not passed on like parse errors.
            throw new ConfigException("Types stream is null");
        }
        try {
            Element xmlNodes = XmlUtil.readXmlStream(in);
            parseTypes(xmlNodes);
        } catch (Exception ex) {
            ConfigException.makeException("Types defined error", ex);
        }
    }

    /**
     * 由xml节点解析类型文件
     *
     * @param xmlNodes xml节点
     */
    public void parseTypes(Element xmlNodes) {
        // 获取Node节点集
        NodeList nl = xmlNodes.getElementsByTagName(T_NODE);
        // Each parse replaces the whole map; getElementsByTagName finds Node elements at any
        // depth, and a repeated type keeps the last class.
        type2class = new HashMap(nl.getLength());
        int z = nl.getLength();
        for (int i = 0; i < z; i++) {
            Element xmlNode = (Element) nl.item(i);
            String type = xmlNode.getAttribute(A_TYPE);
            String clsName = xmlNode.getAttribute(A_CLASS);
            // <=类名映射
            type2class.put(type, clsName);
        }
    }

    /**
     * 确认是否为合法类型
     *
     * @param type 类型
     * @return 是否(true:是/false:否)
     */
    public boolean isType(String type) {
        // Before any load, every type is reported unknown instead of throwing.
        if (type2class == null) {
            return false;
        }
        return type2class.containsKey(type);
    }

    /**
     * 依类型名构造对象
     *
     * @param type 类型
     * @return 对象实例
     */
    public Object newObject(String type) {

        if (type2class == null) {
            throw new ConfigException("Types config not loaded!");
        }

        Object v = type2class.get(type);
        if (v == null) {
            // Thrown outside the try, so an unknown type is not wrapped in NewObjectException.
            throw new UnsupportedException("Undefined type:" + type);
        }

        try {
            Class cls;
            if (v instanceof String) {
                cls = Class.forName((String) v);
                // <=类映射
                type2class.put(type, cls);
            } else {
                cls = (Class) v;
            }
            // Needs an accessible no-argument constructor; a missing class, a constructor error or
            // an access failure is wrapped by NewObjectException.
            return cls.newInstance();
        } catch (Exception ex) {
            throw NewObjectException.makeException("Type:" + type, ex);
        }
    }


}
