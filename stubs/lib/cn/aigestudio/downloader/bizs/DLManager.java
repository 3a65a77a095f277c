/*
 * Small working replacement for the aigestudio downloader: an HTTP GET of a URL into a file of a
 * folder, on a thread of its own, telling its listener of the connection, the start, the bytes
 * written so far, a stop, the finished file or an error; all but the connection are told on the
 * main thread, in order. At most setMaxTask downloads run at once; the others wait.
 */
package cn.aigestudio.downloader.bizs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.aigestudio.downloader.interfaces.DLTaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

public class DLManager {
    private static DLManager instance;

    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private Semaphore slots = new Semaphore(3);

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void tell(Runnable call) {
        MAIN.post(call);
    }

    public static synchronized DLManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLManager();
        }
        return instance;
    }

    public void setMaxTask(int max) {
        slots = new Semaphore(max);
    }

    public void dlStart(String url, String dirPath, DLTaskListener listener) {
        dlStart(url, dirPath, null, listener);
    }

    public void dlStart(String url, String dirPath, String fileName, DLTaskListener listener) {
        if (tasks.containsKey(url)) {
            return;
        }
        Task task = new Task(url, dirPath, fileName, listener, slots);
        tasks.put(url, task);
        task.start();
    }

    public void dlStop(String url) {
        Task task = tasks.get(url);
        if (task != null) {
            task.stopped = true;
        }
    }

    public void dlCancel(String url) {
        Task task = tasks.get(url);
        if (task != null) {
            task.stopped = true;
            task.cancelled = true;
        }
    }

    private final class Task extends Thread {
        final String url;
        final String dirPath;
        final String fileName;
        final DLTaskListener listener;
        final Semaphore taskSlots;
        volatile boolean stopped;
        volatile boolean cancelled;

        Task(String url, String dirPath, String fileName, DLTaskListener listener, Semaphore taskSlots) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
            this.listener = listener;
            this.taskSlots = taskSlots;
        }

        @Override
        public void run() {
            try {
                taskSlots.acquire();
            } catch (InterruptedException e) {
                tasks.remove(url);
                return;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    tell(() -> listener.onError(status, "HTTP " + status));
                    return;
                }
                final int size = connection.getContentLength();
                if (!listener.onConnect(size, dirPath)) {
                    return;
                }
                final String name = fileName != null ? fileName : url.substring(url.lastIndexOf('/') + 1);
                File dir = new File(dirPath);
                dir.mkdirs();
                final File file = new File(dir, name);
                tell(() -> listener.onStart(name, connection.getURL().toString(), size));
                int written = 0;
                // The stub opens the file anew, so calling dlStart again after dlStop downloads
                // the whole file from the start and overwrites what was written; the aigestudio
                // library instead resumes a stopped download from where it stopped.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (stopped) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        written += n;
                        final int soFar = written;
                        tell(() -> listener.onProgress(soFar));
                    }
                }
                if (stopped) {
                    if (cancelled) {
                        file.delete();
                    }
                    final int stoppedAt = written;
                    tell(() -> listener.onStop(stoppedAt));
                } else {
                    tell(() -> listener.onFinish(file));
                }
            } catch (Exception e) {
                tell(() -> listener.onError(-1, String.valueOf(e.getMessage())));
            } finally {
                tasks.remove(url);
                taskSlots.release();
            }
        }
    }
}
