package unnamed;

public final class AppComponent {
}
