#!/usr/bin/env python3
"""Android build step run by Maven (generate-sources), standing in for the Android Gradle plugin.

- unzips classes.jar and libs/*.jar of every AAR in target/aars into target/aar-classes
  (handed to javac and surefire);
- compiles src/main/res, stubs/res and every AAR's res with aapt2 and links them against
  Debian's framework-res.apk: the app's R.java, one R class per library package (from the
  AAR's R.txt with the merged values) and target/resources.ap_;
- writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(root, "target")
aars = sorted(glob.glob(os.path.join(root, "target", "aars", "*.aar")))
classes = os.path.join(target, "aar-classes")
work = os.path.join(target, "aapt")
gen = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
app_package = "com.example.administrator.yiqilianyogaapplication"


def run(*cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode:
        sys.exit("failed: %s\n%s%s" % (" ".join(cmd), p.stdout, p.stderr))


def unpack(aar):
    """Classes into the shared folder, res and R.txt into target/aapt/<name>; returns (name, package)."""
    name = os.path.basename(aar)[:-4]
    out = os.path.join(work, name)
    with zipfile.ZipFile(aar) as z:
        package = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
        if not os.path.isdir(out):
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    jar = z.extract(entry, out)
                    with zipfile.ZipFile(jar) as j:
                        j.extractall(classes, [n for n in j.namelist() if not n.startswith("META-INF/")])
                elif entry.startswith("res/") or entry == "R.txt":
                    z.extract(entry, out)
    return name, package


def compile_res(res_dir, flat, cached=False):
    """aapt2-compiles a res folder (an AAR's once: they don't change) into one flat archive."""
    if os.path.isdir(res_dir) and os.listdir(res_dir):
        if not (cached and os.path.exists(flat)):
            run("aapt2", "compile", "--dir", res_dir, "-o", flat)
        return [flat]
    return []


def symbols(path):
    """{(type, name): value text} of an R.txt."""
    out = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return out


def library_r(package, lib, merged):
    types = {}
    for (kind, name) in lib:
        if (kind, name) in merged:
            types.setdefault(kind, []).append((name,) + merged[(kind, name)])
    body = ["package %s;\n\npublic final class R {" % package]
    for kind in sorted(types):
        body.append("  public static final class %s {" % kind)
        for name, jtype, value in sorted(types[kind]):
            body.append("    public static %s %s = %s;" % (jtype, name, value.replace("{ ", "{").replace(" }", "}")))
        body.append("  }")
    body.append("}\n")
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w").write("\n".join(body))


os.makedirs(classes, exist_ok=True)
os.makedirs(work, exist_ok=True)
libraries = [unpack(aar) for aar in aars]
flats = []
for name, _ in libraries:
    flats += compile_res(os.path.join(work, name, "res"), os.path.join(work, name + ".zip"), True)
overlays = compile_res(os.path.join(root, "stubs", "res"), os.path.join(work, "stubs.zip"))
overlays += compile_res(os.path.join(root, "src", "main", "res"), os.path.join(work, "app.zip"))

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(target, "resources.ap_")
cmd = ["aapt2", "link", "-I", framework, "--manifest", manifest, "-o", apk, "--java", gen,
       "--auto-add-overlay", "--no-version-vectors", "--output-text-symbols", os.path.join(work, "R.txt"),
       "--stable-ids", os.path.join(root, "build", "stable-ids.txt")]
for flat in flats:
    cmd += ["-R", flat]
for flat in overlays:
    cmd += ["-R", flat]
assets = os.path.join(root, "src", "main", "assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
run(*cmd)

merged = symbols(os.path.join(work, "R.txt"))
packages = {}
for name, package in libraries:
    rtxt = os.path.join(work, name, "R.txt")
    if os.path.exists(rtxt):
        packages.setdefault(package, {}).update(symbols(rtxt))
for package, lib in packages.items():
    if package not in (app_package, "me.zhouzhuo.zzratingbar"):   # the latter's R stands in the first commit
        library_r(package, lib, merged)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
            % (manifest, apk, app_package))
