#!/usr/bin/env python3
"""Finds which files of src/main/java compile today and writes the others into pom.xml's compiler
excludes (a folder whose files are all out is one line). Needs `mvn generate-sources` run once
(the R sources and the AAR classes). Run from the project's root: python3 tools/build_list.py"""
import os, re, subprocess
root = 'src/main/java/'
# The Kotlin files (kotlin-maven-plugin, process-sources) go to target/classes, where javac finds them.
subprocess.run(['mvn', '-q', '-o', 'process-sources'], check=True)
cp = subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=/dev/stdout'],
                    capture_output=True, text=True).stdout.strip() + ':target/classes'
def find(d):
    return sorted(os.path.join(a, f) for a, _, fs in os.walk(d) for f in fs if f.endswith('.java'))
allf = find(root)
fixed = find('target/generated-sources/r') + find('stubs')
bad = set()
while True:
    with open('target/files.txt', 'w') as f:
        f.write('\n'.join([x for x in allf if x not in bad] + fixed))
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                        '-d', 'target/build-list', '-cp', cp, '@target/files.txt'], capture_output=True, text=True)
    now = set(re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    print(len(allf) - len(bad), 'files,', len(now), 'with errors', flush=True)
    if not now - bad:
        if now or r.returncode:
            print(r.stderr[-5000:])
        break
    bad |= now
bad = {f[len(root):] for f in bad if f.startswith(root)}
rel = [f[len(root):] for f in allf]
lines, seen = [], set()
for f in sorted(bad):
    parts, entry = f.split('/'), f
    for i in range(1, len(parts)):
        d = '/'.join(parts[:i]) + '/'
        if all(x in bad for x in rel if x.startswith(d)):
            entry = d + '**'
            break
    if entry not in seen:
        seen.add(entry)
        lines.append('                        <exclude>%s</exclude>' % entry)
pom = open('pom.xml').read()
pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + '\n'.join(lines) + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(bad), 'files out of the build,', len(lines), 'lines in pom.xml')
