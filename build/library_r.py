"""Writes an R class for each AAR package with just the symbols of its own R.txt, with the ids aapt gave them."""
import os, re, sys

target = sys.argv[1]
ids = {}
for line in open(os.path.join(target, 'aapt', 'R.txt')):
    kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
    ids[(rtype, name)] = (kind, value)
packages = {}
for aar in sorted(os.listdir(os.path.join(target, 'aar'))):
    base = os.path.join(target, 'aar', aar)
    rtxt = os.path.join(base, 'R.txt')
    manifest = os.path.join(base, 'AndroidManifest.xml')
    if not (os.path.exists(rtxt) and os.path.exists(manifest)):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    symbols = packages.setdefault(package, {})
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in ids:
            symbols.setdefault(parts[1], set()).add(parts[2])
for package, symbols in packages.items():
    if package == 'cn.tortaren.www.serbia' or not symbols:
        continue
    folder = os.path.join(target, 'generated-sources', 'r', *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    out = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(symbols):
        out.append('  public static final class %s {' % rtype)
        for name in sorted(symbols[rtype]):
            kind, value = ids[(rtype, name)]
            out.append('    public static final %s %s = %s;' % (kind, name, value))
        out.append('  }')
    out.append('}')
    open(os.path.join(folder, 'R.java'), 'w').write('\n'.join(out) + '\n')
