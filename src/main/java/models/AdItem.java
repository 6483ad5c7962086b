/*
 * A serializable, mutable record of a station's details; the constructor sets seven fields,
 * leaving tokenLink, website and content null until something assigns them.
 */
package models;

import java.io.Serializable;

/** A station. */
public class AdItem implements Serializable {
    public String id;
    public String name;
    public String url;
    public String description;
    public String imageUrl;
    public String type;
    public String external;
    public String tokenLink;
    public String website;
    public String content;

    public AdItem(String id, String name, String url, String description, String imageUrl, String type, String external) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.description = description;
        this.imageUrl = imageUrl;
        this.type = type;
        this.external = external;
    }
}
