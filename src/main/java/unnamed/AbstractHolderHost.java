/*
 * Gives each subclass instance one ResourceHolder, created with the object and reachable both as a
 * public final field and through getHolder.
 */
package unnamed;

import com.activityutil.HolderHost;

import org.jetbrains.annotations.NotNull;

/**
 * 为子类持有一个 {@link ResourceHolder}。
 */
public abstract class AbstractHolderHost implements HolderHost {

  @NotNull
  public final ResourceHolder holder = new ResourceHolder();

  @NotNull
  public final ResourceHolder getHolder() {
    return holder;
  }
}
