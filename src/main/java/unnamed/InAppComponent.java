package unnamed;

public class InAppComponent {
    /** The content of the in-app component */
    public final String content;

    /** The style of the in-app component */
    public final ComponentStyle style;

    public InAppComponent(String content, ComponentStyle style) {
        this.content = content;
        this.style = style;
    }

    @Override
    public String toString() {
        return "InAppComponent{"
                + "content='"
                + content
                + "', "
                + "style="
                + style
                + '}';
    }
}
