/*
 * Base class for turning an IConfigModel into a dom4j element tree. The constructor stores the
 * model and immediately builds a root element named by the subclass's getName(), adding an id
 * attribute when the model has an ID. The toElement overloads append child elements with text
 * content: booleans and ints become strings such as "true" or "12", and null or empty strings add
 * nothing. Static helpers create elements, set or read attributes, and find children by name or
 * attribute.
 */
package kd.bos.print.core.ctrl.print.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.tree.DefaultElement;

public abstract class AbstractXmlTranslate implements IXmlTranslate
{

	public static final String ID = "id";
	
	protected IConfigModel model;
    protected Element rootElement;
    
    /**
     * @param model
     */
    public AbstractXmlTranslate(IConfigModel model)
    {
        this.model = model;
        // createRoot runs from the base constructor, before subclass field initializers, so
        // getName() must not depend on subclass fields.
        createRoot(model);
    }
    
    /**
     * @param model
     */
    protected void createRoot(IConfigModel model)
    {
        this.rootElement = createElement(getName());
        if (model.getID() != null)
        {
            setAttribute(rootElement, ID, model.getID());
        }
    }
    
    /**
     * @param value
     * @param xmlName
     */
    public void toElement(String value, String xmlName)
    {
        if (isNullString(value))
        {
            // Null or empty values add no element, so an absent setting leaves no empty tag
            // behind.
            return;
        }
        Element e = createElement(xmlName);
        e.setText(value);
        rootElement.add(e);
    }

    /**
     * @param value
     * @param xmlName
     */
    public void toElement(boolean value, String xmlName)
    {
        toElement("" + value, xmlName);
    }

    /**
     * @param value
     * @param xmlName
     */
    public void toElement(int value, String xmlName)
    {
        toElement("" + value, xmlName);
    }
    
    /**
     * @param name
     * @return
     */
    public static Element createElement(String name)
    {
        return new DefaultElement(name);
    }
    
    /**
     * @param e
     * @param name
     * @param value
     */
    public static void setAttribute(Element e, String name, String value)
    {
        e.addAttribute(name, value);
    }

    /**
     * @param e
     * @param name
     * @param value
     */
    public static void setAttribute(Element e, String name, int value)
    {
        // The int is stored as its decimal string, for example 300 becomes "300".
        e.addAttribute(name, Integer.toString(value));
    }
    
    /**
     * @param e
     * @param name
     * @return
     */
    public static String getAttributeValue(Element e, String name)
    {
        return e.attributeValue(name);
    }

    /**
     * @param e
     * @param name
     * @return
     */
    public static Element getChild(Element e, String name)
    {
        if (null == e || null == name) {
			return null;
		}
        // Only direct children are checked, and the first element whose name matches is returned;
        // null input or no match gives null.
        for(Iterator<Element> itr = e.elementIterator(); itr.hasNext();) {
        	Element element = itr.next();
        	if (name.equals(element.getName())) {
        		 return element;
        	}
        }
        return null;
    }

    /**
     * @param e
     * @param name
     * @return
     */
    public static Element getChild(Element e, String name, String attriName, String attriValue)
    {
        List list = new ArrayList(10);
        
        Iterator<Element> itr = e.elementIterator();
        while(itr.hasNext()) {
        	Element element = itr.next();
        	// Stops at the first child with a matching name; if none is found, the list stays
        	// empty and the method returns null.
        	if (name.equals(element.getName())) {
        		list = element.elements();
        		break;
        	}
        }
        
        Element child = null;
        for (int i = 0, size = list.size(); i < size; i++)
        {
            child = (Element)list.get(i);
            String value = getAttributeValue(child, attriName);
            // Matches on the grandchild's attribute: for <root><papers><paper
            // id="A4"/></papers></root>, getChild(root, "papers", "id", "A4") returns the paper
            // element.
            if(value != null && value.equals(attriValue))
            	return child;
        }
        return null;
    }

	private static boolean isNullString(String str)
	{
		if ((str == null) || str.equals("")){
			return true;
		}
		else{
			return false;
		}
	}
}
