/*
 * Extends IXmlTranslate with setters that supply the painter-to-XML and XML-to-painter converters.
 */
package kd.bos.print.core.ctrl.print.config;

import kd.bos.print.core.model.ui.io.Painter2Xml;
import kd.bos.print.core.model.ui.io.Xml2Painter;

public interface IXmlTranslate2 extends IXmlTranslate
{
    /**
     * @param painter2Xml
     */
    void setPainter2Xml(Painter2Xml painter2Xml);
    
    void setXml2Painter(Xml2Painter xml2Painter);
}
