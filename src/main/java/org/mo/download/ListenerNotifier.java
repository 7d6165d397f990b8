package org.mo.download;

/**
 * Runnable that passes one item and mode to the owner's listener with the owner's context; it
 * reads listener only when it runs, and does nothing if it is null.
 */
class ListenerNotifier
  implements Runnable
{
  final AdDownloader owner;
  final AppInfo item;
  final int mode;

  ListenerNotifier(AdDownloader owner, AppInfo item, int mode)
  {
    this.owner = owner;
    this.item = item;
    this.mode = mode;
  }

  @Override
  public void run()
  {
    if (this.owner.listener != null)
      this.owner.listener.onAdLoaded(this.owner.context, this.item, this.mode);
  }
}
