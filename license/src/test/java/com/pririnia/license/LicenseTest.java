package com.pririnia.license;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseTest {

	@TempDir
	Path dir;

	/**
	 * No licence means all three getters agree: availability is 0, and both the expiry date and
	 * the info field at index 1 are "-1".
	 */
	private static void assertNoLicence(String consolePath) {
		assertEquals(0, License.getLicenseAvalibility(consolePath));
		assertEquals("-1", License.getExpireDate(consolePath));
		assertEquals("-1", License.getLicenseInfo(consolePath, 1));
	}

	@Test
	void consoleWithoutLicenceFileHasNoLicence() {
		assertNoLicence(dir.resolve("console").toString());
	}

	@Test
	void licenceFileWithMarkersStaysRefusedBehindTheStandIn() throws Exception {
		String console = dir.resolve("console").toString();
		// The code joins "\\bin\\GetData.dll" to the console path, which on Linux is one file name.
		String markers = "<1*/&q0@1%wU!~];a" + "4w^5`*'0365'[p;a$2^" + "I@*[~';a1700000000\u00ffs%a@r$4"
				+ "Jwq'3~';10~3/&0-\\|" + "i@$^a6;+01/01/20304->'%![f";
		// CP1252 fixes how the text becomes bytes, so the file's content does not depend on the
		// platform's default charset.
		Files.write(Paths.get(console + "\\bin\\GetData.dll"), markers.getBytes(Charset.forName("CP1252")));
		assertNoLicence(console);
	}
}
