/*
 * Small working replacement for the aigestudio downloader's simple listener: a task listener
 * whose methods do nothing unless overridden.
 */
package cn.aigestudio.downloader.interfaces;

public class SimpleDListener extends DLTaskListener {
}
