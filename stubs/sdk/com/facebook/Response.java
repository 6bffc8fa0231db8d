/*
 * Stand-in for the Facebook Android SDK (3.x API), class com.facebook.Response. Not the real SDK:
 * only the members the app calls. Exactly one of the graph object and the error is set.
 */
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
    private final GraphObject graphObject;
    private final FacebookRequestError error;

    Response(GraphObject graphObject, FacebookRequestError error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    public GraphObject getGraphObject() {
        return graphObject;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
