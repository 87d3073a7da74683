package app.fitness.model;

/** One entry of the workout: an exercise's name and the name of its drawable. */
public class Workout {
    private final String name;
    private final String image;

    public Workout(String name, String image) {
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
