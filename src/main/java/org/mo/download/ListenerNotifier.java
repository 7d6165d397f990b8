package org.mo.download;

class ListenerNotifier
  implements Runnable
{
  final AdDownloader owner;
  final AppInfo item;
  final int position;

  ListenerNotifier(AdDownloader owner, AppInfo item, int position)
  {
    this.owner = owner;
    this.item = item;
    this.position = position;
  }

  @Override
  public void run()
  {
    if (this.owner.listener != null)
      this.owner.listener.onAdLoaded(this.owner.context, this.item, this.position);
  }
}
