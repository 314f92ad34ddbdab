/*
 * Contract that turns a DOM Element into a String of content.
 */
package com.selnotix.erzjzps.json.htmlsucker;

import org.w3c.dom.Element;

public interface ContentExtractor {
    String content( Element e);
}
