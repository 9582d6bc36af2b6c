/*
 * Holds one topic row: title, description, image location and favourite flag, set once by the
 * package-private constructor.
 */
package net.galribex.com.superapp_v2;

public class Listitem {
    public String titles;
    public String Description;
    public String image;
    /**
     * Mycustadapter greys a row only when this equals "1"; any other value, null included, leaves
     * it unshaded.
     */
    public String fav;


    Listitem(String titles, String Description, String image, String fav) {
        this.titles = titles;
        this.Description = Description;
        this.image = image;
        this.fav = fav;
    }

    //Getters
    public String getTitles() {
        return titles;
    }
    public String getDescription() {return Description;    }
    public String getimage()    {
        return image;
    }
    public String getfav() {
        return fav;
    }
}
