/*
 * One navigation link read from an XML element: its name, a kind, and a target that carries the
 * module package prefix so it matches the component keys UiFlowManager builds.
 */
package com.fenrinor.dcide.uiflow;

import org.w3c.dom.Element;

public class FlowLink {

    private String name;
    private String target;
    private String kind;

    public void parse(Element config, String modulePrefix) {
        this.target = modulePrefix + config.getAttribute("target");
        this.kind = config.getAttribute("kind");
        this.name = config.getAttribute("name");
    }

    public String getTarget() {
        return target;
    }

    public String getName()
    {
        return name;
    }
}
