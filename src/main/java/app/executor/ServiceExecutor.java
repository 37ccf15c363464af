/*
 * Runs each submitted Runnable by handing it straight to the wrapped ExecutorService, and keeps a
 * Scheduler beside it in a public field.
 */
package app.executor;

import app.scheduler.Scheduler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ServiceExecutor implements Executor {

  public final ExecutorService executorService;
  public final Scheduler scheduler;

  public ServiceExecutor(
      final ExecutorService executorService,
      final Scheduler scheduler) {
    this.executorService = executorService;
    this.scheduler = scheduler;
  }

  @Override
  public void execute(final Runnable runnable) {
    executorService.execute(runnable);
  }
}
