#!/usr/bin/env python3
"""The Android side of the Maven build, run at generate-sources (see pom.xml and README.md).

1. Unzips each AAR of target/aars: its classes go to target/classes, its assets to target/assets,
   and a copy of its res/ is rewritten so that Debian's aapt (v1, with the API 29 framework) reads it.
2. Merges the AARs' manifests into the app's, as Android's manifest merger does: their permissions
   and components (Firebase's init provider and component registrars among them), in target/.
3. Runs aapt: com.garrero.R and com.zalrofen.R, target/R.txt and the resources apk target/resources.ap_.
4. Writes each library's R class from its R.txt, with the ids of the app's R.txt, and the app's
   BuildConfig (a release build).
5. Writes com/android/tools/test_config.properties, which tells Robolectric the manifest and the apk.
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

FRAMEWORK = sys.argv[1]
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src", "main", "res")
MAX_API = 29
ANDROID_NS = "http://schemas.android.com/apk/res/android"
AAPT_NS = "http://schemas.android.com/aapt"
for prefix, uri in (("android", ANDROID_NS), ("app", "http://schemas.android.com/apk/res-auto"),
                    ("aapt", AAPT_NS), ("tools", "http://schemas.android.com/tools")):
    ET.register_namespace(prefix, uri)


def framework_attrs():
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], check=True,
                          capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x\w+ android:attr/(\w+)", dump))


def unzip_aar(aar, dest):
    classes = os.path.join(TARGET, "classes")
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    jars = [os.path.join(dest, "classes.jar")]
    libs = os.path.join(dest, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in filter(os.path.exists, jars):
        with zipfile.ZipFile(jar) as z:
            for entry in z.namelist():
                if entry.endswith("module-info.class") or entry.startswith("META-INF/versions/"):
                    continue
                z.extract(entry, classes)
    assets = os.path.join(dest, "assets")
    if os.path.isdir(assets):
        shutil.copytree(assets, os.path.join(TARGET, "assets"), dirs_exist_ok=True)


def too_new(folder):
    return any(re.fullmatch(r"v(\d+)", q) and int(q[1:]) > MAX_API for q in folder.split("-")[1:])


MACRO = r"\s*<macro\s+name=\"([^\"]+)\"\s*>([^<]*)</macro>"


def expand_macros(text, macros):
    text = re.sub(MACRO, "", text)
    for name, body in macros.items():
        text = text.replace("@macro/" + name, body.strip())
    return text


def fix_values(text, attrs, local_attrs):
    # aapt v1 knows no <id>, <font> or <macro> tags, and no fraction typed <dimen>.
    text = re.sub(r"<(id|font)(\s+name=\"[^\"]*\")\s*>([^<]*)</\1>", r'<item type="\1"\2>\3</item>', text)
    text = re.sub(r"<id(\s+name=\"[^\"]*\")\s*/>", r'<item type="id"\1/>', text)
    text = re.sub(r"<dimen(\s+name=\"[^\"]*\")>([^<]*%)</dimen>",
                  r'<item type="dimen" format="fraction"\1>\2</item>', text)
    # Styles: drop items of framework attributes newer than API 29.
    text = re.sub(r"\s*<item\s+name=\"android:(\w+)\"[^>]*>[^<]*</item>",
                  lambda m: m.group(0) if m.group(1) in attrs else "", text)

    def styleable(m):
        seen = set()

        def attr(a):
            name = re.search(r"name=\"([^\"]+)\"", a.group(0)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            if name.startswith("android:"):
                short = name[len("android:"):]
                if short not in attrs:
                    local_attrs.add("android_" + short)
                    return '<attr name="android_%s"/>' % short
                return '<attr name="%s"/>' % name
            return a.group(0)
        return re.sub(r"<attr\s[^>]*?/>|<attr\s[^>]*?>.*?</attr>", attr, m.group(0), flags=re.S)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def fix_xml(path, attrs, macros, counter):
    """Layouts, drawables, colors, ...: drop new framework attributes, extract inline <aapt:attr>."""
    with open(path, encoding="utf-8") as f:
        text = f.read()
    text = expand_macros(text, macros).replace('="@id/', '="@+id/')
    text = re.sub(r"\s+android:(\w+)=\"[^\"]*\"", lambda m: m.group(0) if m.group(1) in attrs else "", text)
    if "aapt:attr" in text:
        tree = ET.ElementTree(ET.fromstring(text))
        folder, name = os.path.split(path)
        base = os.path.splitext(name)[0]
        for parent in tree.iter():
            for child in list(parent):
                if child.tag != "{%s}attr" % AAPT_NS:
                    continue
                counter[0] += 1
                inline = "%s__inline_%d" % (base, counter[0])
                drawable = os.path.join(os.path.dirname(folder), "drawable", inline + ".xml")
                os.makedirs(os.path.dirname(drawable), exist_ok=True)
                ET.ElementTree(child[0]).write(drawable, encoding="utf-8", xml_declaration=True)
                fix_xml(drawable, attrs, macros, counter)
                key = child.get("name")
                if key.startswith("android:"):
                    key = "{%s}%s" % (ANDROID_NS, key[len("android:"):])
                parent.set(key, "@drawable/" + inline)
                parent.remove(child)
        text = ET.tostring(tree.getroot(), encoding="unicode")
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def fix_res(src, dest, attrs, local_attrs):
    counter = [0]
    for folder in sorted(os.listdir(src)):
        if too_new(folder):
            continue
        shutil.copytree(os.path.join(src, folder), os.path.join(dest, folder))
    macros = {}
    for folder in filter(lambda d: d.startswith("values"), os.listdir(dest)):
        for name in os.listdir(os.path.join(dest, folder)):
            with open(os.path.join(dest, folder, name), encoding="utf-8") as f:
                macros.update(re.findall(MACRO, f.read()))
    for folder in sorted(os.listdir(dest)):
        for name in sorted(os.listdir(os.path.join(dest, folder))):
            path = os.path.join(dest, folder, name)
            if not name.endswith(".xml") or not os.path.isfile(path):
                continue
            if folder.startswith("values"):
                with open(path, encoding="utf-8") as f:
                    text = fix_values(expand_macros(f.read(), macros), attrs, local_attrs)
                with open(path, "w", encoding="utf-8") as f:
                    f.write(text)
            else:
                fix_xml(path, attrs, macros, counter)


def android_name(element):
    return element.tag, element.get("{%s}name" % ANDROID_NS)


def merge_manifests(manifests, out):
    """Adds each library manifest's permissions and application children that the app lacks;
    services and providers of one name (Firebase's ComponentDiscoveryService) get all their meta-data."""
    tree = ET.parse(MANIFEST)
    root = tree.getroot()
    application = root.find("application")
    for path in manifests:
        with open(path, encoding="utf-8") as f:
            library = ET.fromstring(f.read().replace("${applicationId}", root.get("package")))
        for parent, merged in ((library, root), (library.find("application"), application)):
            if parent is None:
                continue
            known = {android_name(e): e for e in merged}
            for element in parent:
                if element.tag in ("uses-sdk", "application", "queries"):
                    continue
                same = known.get(android_name(element))
                if same is None:
                    merged.append(element)
                    known[android_name(element)] = element
                elif element.tag in ("service", "provider"):
                    names = {android_name(m) for m in same}
                    same.extend(m for m in element if android_name(m) not in names)
    tree.write(out, encoding="utf-8", xml_declaration=True)


def read_symbols(path):
    symbols = []
    with open(path) as f:
        for line in f:
            kind, res_type, name, value = line.strip().split(" ", 3)
            symbols.append((kind, res_type, name, value))
    return symbols


def write_r_class(package, symbols, app_values, out):
    by_type = {}
    for kind, res_type, name, _ in symbols:
        by_type.setdefault(res_type, {})[name] = kind
    lines = ["package %s;" % package, "", "public final class R {"]
    for res_type in sorted(by_type):
        lines.append("  public static final class %s {" % res_type)
        for name, kind in sorted(by_type[res_type].items()):
            default = "{ }" if kind == "int[]" else "0"
            lines.append("    public static final %s %s = %s;"
                         % (kind, name, app_values.get((res_type, name), default)))
        lines.append("  }")
    lines.append("}")
    folder = os.path.join(out, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")


def main():
    attrs = framework_attrs()
    aars_dir = os.path.join(TARGET, "aars")
    unzipped = os.path.join(TARGET, "aar")
    fixed_root = os.path.join(TARGET, "aar-res")
    shutil.rmtree(fixed_root, ignore_errors=True)
    local_attrs = set()
    res_dirs, libraries, manifests = [], {}, []
    for aar in sorted(os.listdir(aars_dir)):
        dest = os.path.join(unzipped, aar[:-len(".aar")])
        if not os.path.isdir(dest):
            unzip_aar(os.path.join(aars_dir, aar), dest)
        manifests.append(os.path.join(dest, "AndroidManifest.xml"))
        with open(manifests[-1], encoding="utf-8") as f:
            package = re.search(r"package=\"([^\"]+)\"", f.read()).group(1)
        r_txt = os.path.join(dest, "R.txt")
        if os.path.exists(r_txt) and os.path.getsize(r_txt):
            libraries.setdefault(package, []).extend(read_symbols(r_txt))
        res = os.path.join(dest, "res")
        if os.path.isdir(res) and os.listdir(res):
            fixed = os.path.join(fixed_root, aar[:-len(".aar")])
            fix_res(res, fixed, attrs, local_attrs)
            res_dirs.append(fixed)
    # Framework attributes newer than API 29 that the styleables name, declared as local attributes.
    values = os.path.join(fixed_root, "local-attrs", "values")
    os.makedirs(values)
    with open(os.path.join(values, "attrs.xml"), "w") as f:
        f.write("<resources>\n%s</resources>\n" % "".join(
            '  <attr name="%s" format="reference|string|color|dimension|float|integer|boolean|enum"/>\n'
            % a for a in sorted(local_attrs)))
    res_dirs.append(os.path.dirname(values))

    r_out = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_out, ignore_errors=True)
    os.makedirs(r_out)
    assets = os.path.join(TARGET, "assets")
    os.makedirs(assets, exist_ok=True)
    manifest = os.path.join(TARGET, "AndroidManifest.xml")
    merge_manifests(manifests, manifest)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest, "-S", APP_RES]
    for res in res_dirs:
        command += ["-S", res]
    command += ["-A", assets, "-I", FRAMEWORK, "-J", r_out, "--extra-packages", "com.zalrofen",
                "--output-text-symbols", TARGET, "-F", os.path.join(TARGET, "resources.ap_")]
    print("aapt: making com.garrero.R and com.zalrofen.R from %d resource folders" % (len(res_dirs) + 1))
    subprocess.run(command, check=True)

    app_values = {(t, n): v for _, t, n, v in read_symbols(os.path.join(TARGET, "R.txt"))}
    for package, symbols in sorted(libraries.items()):
        if package not in ("com.garrero", "com.zalrofen"):
            write_r_class(package, symbols, app_values, r_out)
    with open(os.path.join(r_out, "com", "garrero", "BuildConfig.java"), "w") as f:
        f.write("package com.garrero;\n\npublic final class BuildConfig {\n"
                "  public static final boolean DEBUG = false;\n"
                "  public static final String APPLICATION_ID = \"com.garrero\";\n"
                "  public static final String BUILD_TYPE = \"release\";\n}\n")

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.garrero\n"
                % (manifest, os.path.join(TARGET, "resources.ap_")))


if __name__ == "__main__":
    main()
