/*
 * A serializable category record whose id, name and position strings stay mutable.
 */
package models;

import java.io.Serializable;

public class AdCategory implements Serializable {
    public String id;
    public String name;
    /**
     * AdRepositoryTest expects this to hold the JSON entry's type value, such as "4".
     */
    public String position;

    public AdCategory(String id, String name, String position) {
        this.id = id;
        this.name = name;
        this.position = position;
    }
}
