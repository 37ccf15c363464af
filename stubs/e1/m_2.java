package e1;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

// Stand-in for Kotlin's EmptyMap: read-only, equal to any empty map.
public final class m_2 extends AbstractMap<Object, Object> {
    public static final m_2 h = new m_2();

    @Override
    public Set<Entry<Object, Object>> entrySet() { return Collections.emptySet(); }
}
