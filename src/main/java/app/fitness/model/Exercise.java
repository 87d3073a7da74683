/*
 * Pairs an exercise's display name with the name of its drawable, both fixed at construction;
 * adapters resolve the image from that name.
 */
package app.fitness.model;

/** An exercise: its name and the name of its drawable. */
public class Exercise {
    private final String name;
    private final String image;

    public Exercise(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
