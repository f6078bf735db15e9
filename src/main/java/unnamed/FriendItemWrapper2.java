package unnamed;

import com.nd.commplatform.userlist.di;

/**
 * Adapts the di item held in data. Every accessor casts, so data must be a di.
 */
final class FriendItemWrapper2 extends DataItem {
  final FriendSectionViewFactory adapter;

  FriendItemWrapper2(FriendSectionViewFactory outer) {
    adapter = outer;
  }

  @Override
  public String getValue() {
    return ((di)data).c();
  }

  @Override
  public void setValue(String newValue) {
    ((di)data).c(newValue);
  }

  public String getDisplayName() {
    return ((di)data).m();
  }

  /**
   * Falls back to d() only when a() is null or exactly empty; whitespace counts as a value here.
   */
  @Override
  public String getTitle() {
    String value = ((di)data).a();
    return value != null && !value.equals("") ? value : ((di)data).d();
  }

  @Override
  public String getKey() {
    return ((di)data).b();
  }

  @Override
  public CharSequence getSubtitle() {
    return getDisplayName();
  }
}
