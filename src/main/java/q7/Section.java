package q7;

/**
 * A part of the novel: its chapters are the asset files under path.
 */
public class Section {
    public String id;
    public String title;
    public String path;
}
