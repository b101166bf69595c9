package com.lanlanix.sortlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CharacterParserTest {

    private final CharacterParser parser = CharacterParser.getInstance();

    /** The contact lists' rule: the spelling's first letter, upper-cased, or "#" when not A-Z. */
    private String sortLetter(String name) {
        String first = parser.getSelling(name).substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }

    @Test
    public void spellsChineseNamesInPinyinAndKeepsOtherCharacters() {
        assertEquals("zhangsan", parser.getSelling("张三"));
        assertEquals("lisi", parser.getSelling("李四"));
        assertEquals("tom", parser.getSelling("Tom"));
        assertEquals("wang5", parser.getSelling("王5"));
        // The filter matches a typed spelling prefix.
        assertTrue(parser.getSelling("赵六").startsWith("zhao"));
    }

    @Test
    public void namesSortByTheirFirstPinyinLetterWithOthersLast() {
        List<String> names = new ArrayList<>(Arrays.asList("张三", "李四", "阿明", "Bob", "123", "陈晨"));
        Collections.sort(names, (a, b) -> {
            String la = sortLetter(a);
            String lb = sortLetter(b);
            if (la.equals("#") != lb.equals("#")) {
                return la.equals("#") ? 1 : -1;
            }
            return la.compareTo(lb);
        });
        assertEquals(Arrays.asList("阿明", "Bob", "陈晨", "李四", "张三", "123"), names);
        assertEquals("#", sortLetter("123"));
        assertEquals("Z", sortLetter("张三"));
    }
}
