/*
 * Tests OldJson through two subclasses whose getEntity returns the object to fill. fromJson is
 * expected to fill fields by name: strings, ints, a boolean given as 1, nested OldJson objects,
 * and lists of strings or objects. fromArrayJson should build a List of the given element class.
 * Floats that are null or not numeric must become 0 without stopping other fields. fromJson given
 * an array or text with a leading space, and fromArrayJson given an object, must leave fields
 * unset or return null.
 */
package com.alnonor.libirary.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OldJsonTest {

    public static class Shop extends OldJson {
        float price;
        String name;
        int rank;
        boolean open;
        Address address;
        List<String> tags;
        List<Address> branches;

        @Override
        public Object getEntity() {
            return this;
        }
    }

    public static class Address extends OldJson {
        String city;

        @Override
        public Object getEntity() {
            return this;
        }
    }

    @Test
    public void fillsFieldsNestedObjectsAndLists() {
        Shop shop = new Shop();
        shop.fromJson("{\"name\":\"Corner\",\"rank\":3,\"open\":1,\"address\":{\"city\":\"Xi'an\"},"
                + "\"tags\":[\"fruit\",\"tea\"],\"branches\":[{\"city\":\"A\"},{\"city\":\"B\"}]}");

        assertEquals("Corner", shop.name);
        assertEquals(3, shop.rank);
        // The JSON holds 1 for open, and the field is expected to read as true.
        assertTrue(shop.open);
        assertEquals("Xi'an", shop.address.city);
        assertEquals(Arrays.asList("fruit", "tea"), shop.tags);
        assertEquals("B", shop.branches.get(1).city);
    }

    @Test
    public void aFloatThatIsNullOrTextIsZeroAndTheOtherFieldsStillFill() {
        Shop shop = new Shop();
        shop.fromJson("{\"price\":null,\"name\":\"Corner\"}");
        assertEquals("Corner", shop.name);
        // The same shop is reused: a price of "n/a" must read as 0 while rank still fills in.
        shop.fromJson("{\"price\":\"n/a\",\"rank\":2}");
        assertEquals(2, shop.rank);
        assertEquals(0f, shop.price, 0f);
        // List elements follow the same rule: "1.5" becomes 1.5f and null becomes 0f.
        assertEquals(Arrays.asList(1.5f, 0f), OldJson.fromArrayJson(Float.class, "[\"1.5\",null]"));
    }

    @Test
    public void fromArrayJsonBuildsAList() {
        List<?> list = OldJson.fromArrayJson(Address.class, "[{\"city\":\"A\"},{\"city\":\"B\"}]");
        assertEquals("A", ((Address) list.get(0)).city);
        assertEquals("B", ((Address) list.get(1)).city);
        assertEquals(Arrays.asList(1, 2), OldJson.fromArrayJson(Integer.class, "[1,2]"));
    }

    @Test
    public void textThatIsNotAnObjectOrArrayLeavesEverythingUnset() {
        Shop shop = new Shop();
        shop.fromJson("[{\"name\":\"Corner\"}]");
        assertNull(shop.name);
        // A single leading space is enough for the text to be rejected.
        shop.fromJson(" {\"name\":\"Corner\"}");
        assertNull(shop.name);
        assertNull(OldJson.fromArrayJson(Address.class, "{\"city\":\"A\"}"));
    }
}
