/*
 * Loads Strings and checks that each of its 134 public fields, read statically, holds an empty
 * string, with the field name as the failure message.
 */
package org.melsanix.strings;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringsTest
{
	// every hidden string is handed back undecoded (all inputs are empty), the alias included
	@Test
	public void loadsWithoutDecodingAnything() throws Exception
	{
		Field[] fields = Strings.class.getFields();
		assertEquals(134, fields.length);
		for(Field f : fields)
		{
			assertEquals(f.getName(), "", f.get(null));
		}
	}
}
