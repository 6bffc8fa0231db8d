/*
 * Describes one activity or fragment from the UI flow XML: its prefixed class name, its type, its
 * attributes and its named outgoing links. parse sets the name and type and copies the element's
 * attributes, and UiFlowManager then adds the links. getAttribute works only after parse has
 * filled the attribute map.
 */
package com.fenrinor.dcide.uiflow;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class UiComponent {

    public static int FRAGMENT_TYPE = 2;
    public static int ACTIVITY_TYPE = 1;

    private Map<String,FlowLink> links = new HashMap<String,FlowLink>();
    private String name;
    private Map<String,String> attributes;

    /**
     * 1 : activity
     * 2 : fragment
     */
    private int type;

    public int getType()
    {
        return type;
    }

    public FlowLink getLink(String name) {
        return links.get(name);
    }

    public void addLink(String name,FlowLink link)
    {
        links.put(name,link);
    }

    public void parse(Element config, String modulePrefix) {
        this.name = modulePrefix + config.getAttribute("name");

        // Activity is checked first, so a name containing both words, such as FooActivityFragment,
        // is typed as an activity.
        if (this.name.indexOf("Activity") >= 0)
        {
            this.type = ACTIVITY_TYPE;
        }
        else if (this.name.indexOf("Fragment") >= 0)
        {
            this.type = FRAGMENT_TYPE;
        }
        else
        {
            throw new RuntimeException("UIComponent :" + this.name + " not contain Activity Or Fragment");
        }

        NamedNodeMap attrs =config.getAttributes();
        attributes = new HashMap<String,String>();
        for (int i=0; i < attrs.getLength(); i++) {
            Node nodeProp = attrs.item(i);
            String key = nodeProp.getNodeName();
            String value = nodeProp.getNodeValue();
            // Empty attribute values are dropped, and the name attribute is kept here without the
            // prefix.
            if(value != null && value.length() > 0){
                attributes.put(key, value);
            }
        }
    }

    public String getName()
    {
        return name;
    }

    public String getAttribute(String name)
    {
        return attributes.get(name);
    }
}
