package app.scheduler;

/** The scheduler that ServiceExecutor keeps beside its executor service. */
public interface Scheduler {
}
