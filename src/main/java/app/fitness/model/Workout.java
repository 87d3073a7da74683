/*
 * Adds nothing to Exercise; the database builds these, and getExercises returns them typed as
 * Exercise.
 */
package app.fitness.model;

/** One entry of the workout: an exercise, run in the order the database gives. */
public class Workout extends Exercise {
    public Workout(String name, String image) {
        super(name, image);
    }
}
