package unnamed;

/** The component a ComponentBuilder's product belongs to. */
public final class AppComponent {
}
