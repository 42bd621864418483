/*
 * Fixed defaults: a city name and the default width and height sizes.
 */
package unnamed;

public interface ConfigConstants {
    String CITY_NAME = "广州";
    int DEFAULT_WIDTH = 1080;
    int DEFAULT_HEIGHT = 1090;
    int DEFAULT_MAX_HEIGHT = 1090;
}
