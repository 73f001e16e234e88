/*
 * Parceler-enabled holder for one store image: an id, a name and the File given as its cache
 * location. toString prints only the id and the cache file, leaving out the name.
 */
package com.draberia.tokenfire.models;

import java.io.File;

import org.parceler.Parcel;

@Parcel
public class Gift_Store_Image {

    private int id;
    private String name;
    private File cacheFile;

    public Gift_Store_Image(int id, String name, File cacheFile) {
        this.id = id;
        this.name = name;
        this.cacheFile = cacheFile;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    public void setCacheFile(File cacheFile) {
        this.cacheFile = cacheFile;
    }

    @Override
    public String toString() {
        return "Gift_Store_Image{" +
                "id=" + id +
                ", cacheFile=" + cacheFile +
                '}';
    }
}
