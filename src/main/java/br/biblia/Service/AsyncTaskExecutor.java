/*
 * Runs background work in place of AsyncTask, built on a shared thread pool and a main-thread
 * Handler. execute calls onPreExecute on the caller's thread and then submits doInBackground to
 * the pool. The result, progress updates and any RuntimeException are posted back to the main
 * thread. cancel sets a flag that decides at delivery time whether onPostExecute or onCancelled
 * runs.
 */
package br.biblia.Service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Substituto do AsyncTask: onPreExecute na thread que chama execute, doInBackground numa thread de
 * fundo, onProgressUpdate e onPostExecute na thread principal.
 */
public abstract class AsyncTaskExecutor<P, Pr, R> {

    /**
     * One cached pool is shared by every instance, so tasks from different instances run in
     * parallel on reused threads rather than one after another.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so a cancel call on the main thread is seen by the worker and by the posted
     * callbacks.
     */
    private volatile boolean cancelado;
    private Future<?> tarefa;

    protected void onPreExecute() {
    }

    protected abstract R doInBackground(P... params);

    protected void onPostExecute(R result) {
    }

    protected void onProgressUpdate(Pr... values) {
    }

    protected void onCancelled() {
    }

    @SafeVarargs
    protected final void publishProgress(final Pr... values) {
        // The flag is checked at publish time, so an update posted just before cancel is still
        // delivered.
        if (!cancelado) handler.post(() -> onProgressUpdate(values));
    }

    @SafeVarargs
    public final AsyncTaskExecutor<P, Pr, R> execute(final P... params) {
        onPreExecute();
        tarefa = EXECUTOR.submit(() -> {
            try {
                final R resultado = doInBackground(params);
                handler.post(() -> {
                    // Checked when the posted runnable runs, so a cancel that arrives after
                    // doInBackground has returned still leads to onCancelled instead of
                    // onPostExecute.
                    if (cancelado) onCancelled();
                    else onPostExecute(resultado);
                });
            } catch (RuntimeException e) {
                // Como no AsyncTask, um erro em doInBackground chega à thread principal.
                handler.post(() -> {
                    // Throwing inside the posted runnable makes the failure surface on the main
                    // thread rather than disappearing in the pool.
                    throw new RuntimeException("Erro em doInBackground()", e);
                });
            }
        });
        return this;
    }

    public final boolean cancel(boolean interromper) {
        cancelado = true;
        // Before execute, tarefa is null and this returns false, but the flag stays set, so a
        // later execute ends in onCancelled.
        return tarefa != null && tarefa.cancel(interromper);
    }

    public final boolean isCancelled() {
        return cancelado;
    }
}
