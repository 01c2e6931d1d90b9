"""Compiles the app's and the AARs' resources with aapt and writes one R.java per package."""
import os, re, subprocess, sys

target, framework = sys.argv[1], sys.argv[2]
unpacked = os.path.join(target, 'aars', 'unpacked')
libs = []  # (package, res dir, R.txt)
for name in sorted(os.listdir(unpacked)):
    d = os.path.join(unpacked, name)
    if not os.path.exists(os.path.join(target, 'aars', 'main', name + '.aar')):
        continue
    manifest = os.path.join(d, 'AndroidManifest.xml')
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1) if os.path.exists(manifest) else None
    res = os.path.join(d, 'res')
    if os.path.isdir(res) and not os.path.exists(os.path.join(d, '.res-fixed')):
        for root, _, files in os.walk(res):
            for f in files:
                if not f.endswith('.xml'):
                    continue
                p = os.path.join(root, f)
                t = open(p, encoding='utf-8').read()
                n = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                n = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', n)
                if not os.path.basename(root).startswith('values'):
                    n = re.sub(r'"@id/', '"@+id/', n)
                if n != t:
                    open(p, 'w', encoding='utf-8').write(n)
        open(os.path.join(d, '.res-fixed'), 'w').close()
    if package:
        libs.append((package, res if os.path.isdir(res) else None, os.path.join(d, 'R.txt')))

gen = os.path.join(target, 'generated-sources', 'r')
cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
for _, res, _ in libs:
    if res:
        cmd += ['-S', res]
cmd += ['-I', framework, '-F', os.path.join(target, 'resources.ap_'), '-J', gen, '--output-text-symbols', target]
subprocess.run(cmd, check=True)

symbols = {}
for line in open(os.path.join(target, 'R.txt')):
    kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
    symbols[(rtype, name)] = (kind, value)

def body(entries):
    by_type = {}
    for rtype, name in entries:
        if (rtype, name) in symbols:
            by_type.setdefault(rtype, []).append(name)
    out = []
    for rtype in sorted(by_type):
        out.append('  public static final class %s {' % rtype)
        for name in sorted(set(by_type[rtype])):
            kind, value = symbols[(rtype, name)]
            if kind == 'int[]':
                out.append('    public static final int[] %s = %s;' % (name, value))
            else:
                out.append('    public static int %s = %s;' % (name, value))
        out.append('  }')
    return '\n'.join(out)

app_package = re.search(r'package="([^"]+)"', open('src/main/AndroidManifest.xml').read()).group(1)
# This aapt writes the app's R.java at the top of gen; kotlinc finds Java sources by package folder.
app_r = os.path.join(gen, *app_package.split('.'))
os.makedirs(app_r, exist_ok=True)
if os.path.exists(os.path.join(gen, 'R.java')):
    os.replace(os.path.join(gen, 'R.java'), os.path.join(app_r, 'R.java'))
done = {app_package}
for package, _, rtxt in libs:
    if package in done or not os.path.exists(rtxt):
        continue
    done.add(package)
    entries = [tuple(l.split(' ', 3)[1:3]) for l in open(rtxt) if l.strip()]
    d = os.path.join(gen, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('package %s;\n\npublic final class R {\n%s\n}\n' % (package, body(entries)))

props = os.path.join(target, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
os.makedirs(os.path.dirname(props), exist_ok=True)
with open(props, 'w') as f:
    f.write('android_merged_manifest=%s\n' % os.path.abspath('src/main/AndroidManifest.xml'))
    f.write('android_resource_apk=%s\n' % os.path.abspath(os.path.join(target, 'resources.ap_')))
    f.write('android_custom_package=%s\n' % app_package)
