/*
 * Factory interface that supplies a Holder object through createHolder.
 */
package net.dravator.xhgj.view.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    public Holder createHolder();
}
