// Build step run by Maven (exec-maven-plugin) before compiling: unpacks the AAR dependencies that
// maven-dependency-plugin listed in target/aars.txt and target/test-aars.txt, merges their manifests
// into the app's, runs Debian's aapt for R and the resource apk, writes each library's R class and
// the properties Robolectric reads. Usage: java Aars.java <project dir> <framework-res.apk>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class Aars {
	/**
	 * Attributes in this namespace give each merged element its key, through android:name.
	 */
	static final String ANDROID = "http://schemas.android.com/apk/res/android";
	/**
	 * Attributes in this namespace are stripped from copied elements, and an element carrying
	 * tools:node="remove" is skipped.
	 */
	static final String TOOLS = "http://schemas.android.com/tools";
	/**
	 * Set at the start of main; every other method resolves its paths against them, so none may
	 * run before main.
	 */
	static Path base, target;

	public static void main(String[] args) throws Exception {
		base = Paths.get(args[0]).toAbsolutePath();
		target = base.resolve("target");
		List<String> aars = list("aars.txt"), testAars = list("test-aars.txt");
		// An AAR on both lists stays only on the main one, so it is unpacked once, into classes
		// and with its resources.
		testAars.removeAll(aars);
		Path stamp = target.resolve("aar/.done");
		// The stamp holds both lists as text, such as "[a.aar][]"; unpacking runs again only when
		// the stamp is missing or either list has changed.
		String all = aars + "" + testAars;
		if (!Files.exists(stamp) || !Files.readString(stamp).equals(all)) {
			for (String a : aars) unpack(Paths.get(a), target.resolve("classes"), true);
			for (String a : testAars) unpack(Paths.get(a), target.resolve("test-classes"), false);
			Files.writeString(stamp, all);
		}
		List<Path> libs = new ArrayList<>();
		// The directory name matches the one unpack uses: the file name without ".aar".
		for (String a : aars) libs.add(target.resolve("aar").resolve(Paths.get(a).getFileName().toString().replace(".aar", "")));
		Path manifest = mergeManifests(libs);
		Path symbols = target.resolve("aapt");
		Files.createDirectories(symbols);
		Files.createDirectories(target.resolve("generated-sources/r"));
		List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
				"-M", manifest.toString(), "-I", args[1], "-S", base.resolve("src/main/res").toString()));
		for (Path lib : libs) if (Files.isDirectory(lib.resolve("res"))) cmd.addAll(List.of("-S", lib.resolve("res").toString()));
		// The copy is taken before -F is added, so the first run only writes R.java (-J, with -m
		// making the package directories) and R.txt; the second run builds resources.ap_ and adds
		// the assets.
		List<String> r = new ArrayList<>(cmd);
		r.addAll(List.of("-m", "-J", target.resolve("generated-sources/r").toString(), "--output-text-symbols", symbols.toString()));
		run(r);
		cmd.addAll(List.of("-F", target.resolve("resources.ap_").toString()));
		if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
		run(cmd);
		// Must follow the first aapt run, which writes the R.txt it reads.
		libraryRs(libs, symbols.resolve("R.txt"));
		Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
		Files.createDirectories(config.getParent());
		// The package is fixed here so Robolectric resolves R against the app's own package, not
		// the one in the merged manifest.
		Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
				+ "\nandroid_custom_package=com.taldenor.movieplus\n");
	}

	static List<String> list(String name) throws IOException {
		String s = Files.readString(target.resolve(name)).trim();
		// Entries are split on the platform path separator, and an empty file gives an empty list;
		// the list is mutable because main calls removeAll on it.
		return s.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split(File.pathSeparator)));
	}

	static void run(List<String> cmd) throws Exception {
		// inheritIO sends aapt's output to the build log, and a non-zero exit stops the build.
		Process p = new ProcessBuilder(cmd).inheritIO().start();
		if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
	}

	/** classes.jar and libs/*.jar into classes; res/, AndroidManifest.xml and R.txt into target/aar/NAME. */
	static void unpack(Path aar, Path classes, boolean resources) throws IOException {
		Path dir = target.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
		try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
				String n = e.getName();
				if (e.isDirectory()) continue;
				if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
					// The nested jar is read straight from the outer stream; it is left unclosed
					// because closing it would close the AAR stream too.
					ZipInputStream jar = new ZipInputStream(zip);
					for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
						// Every jar's module-info.class would land on the same path in classes.
						if (c.isDirectory() || c.getName().endsWith("module-info.class")) continue;
						Path out = classes.resolve(c.getName());
						Files.createDirectories(out.getParent());
						// REPLACE_EXISTING lets a re-run overwrite earlier output; a class found
						// in two jars keeps the copy written last.
						Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
					}
				} else if (resources && (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) {
					Path out = dir.resolve(n);
					Files.createDirectories(out.getParent());
					byte[] b = zip.readAllBytes();
					// Only XML under res/ is rewritten; the manifest, R.txt and binary resources
					// are copied byte for byte.
					if (n.startsWith("res/") && n.endsWith(".xml")) b = rewrite(n, new String(b, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
					Files.write(out, b);
				}
			}
		}
	}

	/** The three rewrites that let aapt v1 read newer libraries' resources without changing their meaning. */
	static String rewrite(String name, String xml) {
		if (name.startsWith("res/values")) {
			// Turns <id name="x"/> into <item type="id" name="x"/>, and drops format from
			// redeclared android: attributes in either attribute order, so <attr
			// name="android:textSize" format="dimension"/> becomes <attr
			// name="android:textSize"/>.
			return xml.replaceAll("<id name=\"([^\"]*)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
					.replaceAll("(<attr name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1")
					.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
		}
		// In layouts and other non-values files, "@id/x" becomes "@+id/x", so the id is defined
		// even when no values file declares it.
		return xml.replace("\"@id/", "\"@+id/");
	}

	static Path mergeManifests(List<Path> libs) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for the getAttributeNS lookups in add and clean.
		f.setNamespaceAware(true);
		Document app = f.newDocumentBuilder().parse(base.resolve("src/main/AndroidManifest.xml").toFile());
		Element root = app.getDocumentElement(), application = (Element) root.getElementsByTagName("application").item(0);
		// Replaces ${applicationId} in the copied attributes.
		String pkg = root.getAttribute("package");
		// Shared by all libraries, so an element two libraries declare is merged, not duplicated.
		Map<String, Element> seen = new HashMap<>();
		for (Path lib : libs) {
			Path m = lib.resolve("AndroidManifest.xml");
			if (!Files.exists(m)) continue;
			Element libRoot = f.newDocumentBuilder().parse(m.toFile()).getDocumentElement();
			// Only uses-permission elements, which go under the root, and the children of
			// application are taken; other top-level elements are not copied.
			for (Node n = libRoot.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (!(n instanceof Element)) continue;
				if (n.getNodeName().equals("uses-permission")) add(app, root, (Element) n, pkg, seen);
				if (n.getNodeName().equals("application")) {
					for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) add(app, application, (Element) c, pkg, seen);
				}
			}
		}
		Path out = target.resolve("AndroidManifest.xml");
		Files.createDirectories(target);
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(app), new StreamResult(out.toFile()));
		return out;
	}

	// A component several libraries declare is kept once, with all their children: each firebase
	// library adds its registrar as meta-data to the same ComponentDiscoveryService.
	static void add(Document app, Element parent, Element e, String pkg, Map<String, Element> seen) {
		if (e.getAttributeNS(TOOLS, "node").equals("remove")) return;
		// A deep copy into the app document, which appendChild needs before the element can be
		// added there.
		Element copy = (Element) app.importNode(e, true);
		clean(copy, pkg);
		// The key is the tag plus android:name, such as "uses-permission
		// android.permission.INTERNET", so repeated permissions are kept once.
		Element first = seen.putIfAbsent(e.getNodeName() + " " + e.getAttributeNS(ANDROID, "name"), copy);
		if (first == null) parent.appendChild(copy);
		else while (copy.getFirstChild() != null) first.appendChild(copy.getFirstChild());
	}

	static void clean(Element e, String pkg) {
		NamedNodeMap attrs = e.getAttributes();
		// The attribute map is live and shrinks on removal, so walking backward avoids skipping
		// the attribute after a removed one.
		for (int i = attrs.getLength() - 1; i >= 0; i--) {
			Attr a = (Attr) attrs.item(i);
			// The value test also removes the xmlns:tools declaration, whose value is the
			// namespace URI; elsewhere "${applicationId}.provider" becomes the package followed by
			// ".provider".
			if (TOOLS.equals(a.getNamespaceURI()) || TOOLS.equals(a.getValue())) e.removeAttributeNode(a);
			else a.setValue(a.getValue().replace("${applicationId}", pkg));
		}
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) clean((Element) c, pkg);
	}

	/** Each library's R class, from its own R.txt with the ids aapt gave the app. */
	static void libraryRs(List<Path> libs, Path appSymbols) throws Exception {
		Map<String, String> ids = new HashMap<>();
		for (String line : Files.readAllLines(appSymbols)) {
			// Lines look like "int id foo 0x7f…"; the limit of 4 keeps an int[] styleable's "{
			// 0x…, 0x… }" whole in p[3].
			String[] p = line.split(" ", 4);
			ids.put(p[1] + " " + p[2], p[3]);
		}
		// Sorted maps and sets give stable output; the set also drops identical lines from two
		// libraries that share a package.
		Map<String, TreeMap<String, TreeSet<String>>> packages = new TreeMap<>();
		for (Path lib : libs) {
			Path txt = lib.resolve("R.txt"), m = lib.resolve("AndroidManifest.xml");
			if (!Files.exists(txt) || !Files.exists(m)) continue;
			String pkg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(m.toFile()).getDocumentElement().getAttribute("package");
			// The app's own R already comes from aapt in the same directory.
			if (pkg.equals("com.taldenor.movieplus")) continue;
			TreeMap<String, TreeSet<String>> types = packages.computeIfAbsent(pkg, k -> new TreeMap<>());
			for (String line : Files.readAllLines(txt)) {
				String[] p = line.split(" ", 4);
				// Only the app's id is used, never the library's, so library code agrees with the
				// resource apk; a symbol missing from the app's R.txt is dropped.
				String value = p.length == 4 ? ids.get(p[1] + " " + p[2]) : null;
				if (value == null) continue;
				types.computeIfAbsent(p[1], k -> new TreeSet<>()).add("\t\tpublic static final " + p[0] + " " + p[2] + " = " + value + ";\n");
			}
		}
		for (Map.Entry<String, TreeMap<String, TreeSet<String>>> e : packages.entrySet()) {
			StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
			for (Map.Entry<String, TreeSet<String>> t : e.getValue().entrySet()) {
				sb.append("\tpublic static final class ").append(t.getKey()).append(" {\n");
				t.getValue().forEach(sb::append);
				sb.append("\t}\n");
			}
			// One R.java per package, under the same source root that aapt's -J output uses.
			Path out = target.resolve("generated-sources/r/" + e.getKey().replace('.', '/') + "/R.java");
			Files.createDirectories(out.getParent());
			Files.writeString(out, sb.append("}\n").toString());
		}
	}
}
