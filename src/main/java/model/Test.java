package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One test: its sections in order. Travels in Intents and Bundles, and Jackson reads it from the
 * test repository's JSON ({"sections": [...]}).
 */
public class Test implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<Section> sections = new ArrayList<>();

    public ArrayList<Section> getSections() {
        return sections;
    }

    public void setSections(ArrayList<Section> sections) {
        this.sections = sections;
    }
}
