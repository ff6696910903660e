#!/usr/bin/env python3
"""Links the app's resources with the AARs' with Debian's aapt (Android 10) and writes the R classes.

Usage: resources.py BASEDIR TARGET FRAMEWORK_APK
Reads  BASEDIR/src/main/{AndroidManifest.xml,res,assets}, TARGET/aar-unpacked/*/{res,R.txt,AndroidManifest.xml}.
Writes TARGET/AndroidManifest.xml (the app's with the components and permissions the AARs declare),
       TARGET/res-libs/<aar>/ (the AARs' res/, rewritten so that this aapt reads them), TARGET/resources.ap_,
       TARGET/R.txt and TARGET/generated-sources/r/**/R.java (the app's, the own modules' and each AAR's).
"""
import os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

basedir, target, framework = sys.argv[1:4]
APP = 'com.garderix.planner'
# Own modules whose code uses an R of its own package; their resources are the app's (src/main/res).
OWN_MODULES = ['com.garderix.djiv5', 'com.garderix.dji', 'com.garderix.mapbox', 'com.garderix.googlemaps',
               'com.garderix.maps']
res_app = os.path.join(basedir, 'src/main/res')
unpacked = os.path.join(target, 'aar-unpacked')
libs_out = os.path.join(target, 'res-libs')
gen = os.path.join(target, 'generated-sources/r')

dump = subprocess.run(['aapt', 'dump', 'resources', framework], capture_output=True, text=True).stdout
android_attrs = set(re.findall(r'android:attr/(\w+)', dump))


def package_of(manifest):
    m = re.search(r'package="([\w.]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None


# The AARs with resources or symbols, dependents before their dependencies: a library's R.txt holds its
# dependencies' symbols too, so the longer one comes first.
libs = []
for name in sorted(os.listdir(unpacked)):
    d = os.path.join(unpacked, name)
    rtxt = os.path.join(d, 'R.txt')
    lines = open(rtxt, encoding='utf-8').read().splitlines() if os.path.isfile(rtxt) else []
    if lines or os.path.isdir(os.path.join(d, 'res')):
        libs.append((name, d, lines, package_of(os.path.join(d, 'AndroidManifest.xml'))))
libs.sort(key=lambda l: (-len(l[2]), l[0]))

# Copy each res/ with the rewrites that Android-10 aapt needs.
macros = {}
for name, d, _, _ in libs:
    for f in [os.path.join(r, x) for r, _, fs in os.walk(os.path.join(d, 'res')) for x in fs if x.endswith('.xml')]:
        if '/values' in f:
            macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', open(f, encoding='utf-8').read()))


def rewrite_values(s):
    s = re.sub(r'\s*<macro name="\w+">[^<]*</macro>', '', s)
    s = re.sub(r'<id (name="\w+")\s*/>', r'<item type="id" \1/>', s)
    s = re.sub(r'<id (name="\w+")>\s*</id>', r'<item type="id" \1/>', s)
    s = re.sub(r'<font (name="\w+")>([^<]*)</font>', r'<item type="font" \1>\2</item>', s)
    s = re.sub(r'<dimen (name="\w+")>([^<]*%)</dimen>', r'<item type="dimen" format="fraction" \1>\2</item>', s)

    def styleable(m):
        body = re.sub(r'<attr (?:format="[^"]*" )?name="android:(\w+)"(?: format="[^"]*")?',
                      lambda a: '<attr name="android:%s"' % a.group(1) if a.group(1) in android_attrs
                      else '<attr name="android_%s" format="float"' % a.group(1), m.group(2))
        return m.group(1) + body + '</declare-styleable>'
    return re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, s, flags=re.S)


shutil.rmtree(libs_out, ignore_errors=True)
res_dirs = [res_app]
for name, d, _, _ in libs:
    src = os.path.join(d, 'res')
    if not os.path.isdir(src):
        continue
    out = os.path.join(libs_out, name)
    for folder in os.listdir(src):
        v = re.search(r'-v(\d+)$', folder)
        if v and int(v.group(1)) > 29:
            continue
        for f in os.listdir(os.path.join(src, folder)):
            os.makedirs(os.path.join(out, folder), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copy(os.path.join(src, folder, f), os.path.join(out, folder, f))
                continue
            s = open(os.path.join(src, folder, f), encoding='utf-8').read()
            s = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], s)
            s = rewrite_values(s) if folder.startswith('values') else re.sub(r'="@id/', '="@+id/', s)
            open(os.path.join(out, folder, f), 'w', encoding='utf-8').write(s)
    if os.path.isdir(out):
        res_dirs.append(out)

# Merged manifest: the libraries' components (activities, services, receivers, providers, the meta-data
# of a shared provider) and permissions join the app's manifest; not DJI SDK v4's (nothing starts that module).
A, T = 'http://schemas.android.com/apk/res/android', 'http://schemas.android.com/tools'
ET.register_namespace('android', A)
ET.register_namespace('tools', T)
NAME = '{%s}name' % A
manifest = ET.parse(os.path.join(basedir, 'src/main/AndroidManifest.xml')).getroot()
app = manifest.find('application')
for name in sorted(os.listdir(unpacked)):
    if name.startswith('dji-sdk-') or not os.path.isfile(os.path.join(unpacked, name, 'AndroidManifest.xml')):
        continue
    lib = ET.parse(os.path.join(unpacked, name, 'AndroidManifest.xml')).getroot()
    for perm in lib.findall('uses-permission'):
        if not any(p.get(NAME) == perm.get(NAME) for p in manifest.findall('uses-permission')):
            manifest.insert(list(manifest).index(app), perm)
    for comp in lib.find('application') if lib.find('application') is not None else []:
        if comp.tag not in ('activity', 'service', 'receiver', 'provider'):
            continue
        same = [c for c in app if c.tag == comp.tag and c.get(NAME) == comp.get(NAME)]
        if same:
            same[0].extend(m for m in comp.findall('meta-data')
                           if not any(o.get(NAME) == m.get(NAME) for o in same[0].findall('meta-data')))
        else:
            app.append(comp)
for e in manifest.iter():
    for k in [k for k in e.attrib if k.startswith('{%s}' % T) or (k.startswith('{%s}' % A) and k[len(A) + 2:] not in android_attrs)]:
        del e.attrib[k]
merged = os.path.join(target, 'AndroidManifest.xml')
open(merged, 'w', encoding='utf-8').write(ET.tostring(manifest, encoding='unicode').replace('${applicationId}', manifest.get('package')))

# Link: the app's res first (the first one wins), then the libraries.
os.makedirs(gen, exist_ok=True)
os.makedirs(os.path.join(target, 'aapt-r'), exist_ok=True)
cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-M', merged, '-I', framework, '-F', os.path.join(target, 'resources.ap_'),
       '-J', os.path.join(target, 'aapt-r'), '--output-text-symbols', target]
for r in res_dirs:
    cmd += ['-S', r]
assets = os.path.join(basedir, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
run = subprocess.run(cmd, capture_output=True, text=True)
sys.stderr.write(''.join(l for l in (run.stdout + run.stderr).splitlines(True) if 'nothing matches overlay' not in l))
if run.returncode:
    sys.exit('aapt failed')

# R classes of the own modules and the libraries, with the ids aapt assigned (target/R.txt).
symbols, styleables, array = {}, {}, None
for line in open(os.path.join(target, 'R.txt'), encoding='utf-8'):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    symbols[(typ, name)] = (kind, value)
    if typ == 'styleable':  # aapt lists each array's index fields right after it
        array = name if kind == 'int[]' else array
        styleables.setdefault(array, []).append(name)


def write_r(package, wanted, final):
    by_type = {}
    for typ, name in wanted:
        if (typ, name) not in symbols:
            continue
        by_type.setdefault(typ, set()).add(name)
        if typ == 'styleable' and symbols[(typ, name)][0] == 'int[]':
            by_type[typ].update(styleables.get(name, []))
    mod = 'public static final' if final else 'public static'
    out = ['package %s;\n\npublic final class R {' % package]
    for typ in sorted(by_type):
        out.append('  public static final class %s {' % typ)
        for name in sorted(by_type[typ]):
            kind, value = symbols[(typ, name)]
            out.append('    %s %s %s = %s;' % (mod, kind, name, value.replace('{', 'new int[] {')
                                                 if kind == 'int[]' else value))
        out.append('  }')
    out.append('}\n')
    d = os.path.join(gen, package.replace('.', '/'))
    os.makedirs(d, exist_ok=True)
    path, text = os.path.join(d, 'R.java'), '\n'.join(out)
    # an unchanged R keeps its time, so that a layout edit does not recompile the sources
    if not os.path.isfile(path) or open(path, encoding='utf-8').read() != text:
        open(path, 'w', encoding='utf-8').write(text)


# The own modules get the symbols of the app's res: file names, values and ids named in XML.
own = set()
for folder in os.listdir(res_app):
    typ = folder.split('-')[0]
    for f in os.listdir(os.path.join(res_app, folder)):
        p = os.path.join(res_app, folder, f)
        s = open(p, encoding='utf-8', errors='replace').read() if f.endswith('.xml') else ''
        own.update(('id', i) for i in re.findall(r'@\+id/(\w+)', s))
        if typ != 'values':
            own.add((typ, f.split('.')[0]))
            continue
        for tag, attrs in re.findall(r'<([\w-]+)((?:\s+[\w:]+="[^"]*")*)\s*/?>', s):
            name = re.search(r'\bname="([^"]+)"', attrs)
            if not name:
                continue
            t = re.search(r'\btype="(\w+)"', attrs)
            t = t.group(1) if t else {'string-array': 'array', 'integer-array': 'array', 'declare-styleable':
                                      'styleable'}.get(tag, tag)
            if t in ('attr', 'string', 'plurals', 'array', 'color', 'dimen', 'integer', 'bool', 'style', 'styleable',
                     'id', 'fraction', 'drawable', 'font', 'layout'):
                own.add((t, name.group(1).replace('.', '_')))
for package in [APP] + OWN_MODULES:
    write_r(package, own if package != APP else symbols, True)

for name, d, lines, package in libs:
    if package and package != APP:
        write_r(package, [tuple(l.split(' ', 3)[1:3]) for l in lines], False)
