package app.resource;

/**
 * One Workout or Interval row as WorkoutStore reads and writes it. A workout uses id, name,
 * prepTime, coolTime, totalTime and cycles; an interval uses identification (its workout's id),
 * intervalName, time, soundName, soundUrl, pause, icon and color.
 */
public class WorkoutRecord {
	public int id;
	public String name;
	public long prepTime;
	public long coolTime;
	public long totalTime;
	public int cycles;
	public int identification;
	public String intervalName;
	public long time;
	public String soundName;
	public String soundUrl;
	public int pause;
	public String icon;
	public int color;
}
