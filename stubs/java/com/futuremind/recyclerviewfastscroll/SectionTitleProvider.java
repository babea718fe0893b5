// Stand-in for recyclerviewfastscroll (not served by any reachable registry): the adapter names the
// section of a position for the scroller's bubble.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
